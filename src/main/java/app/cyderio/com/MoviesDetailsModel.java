/*
 * Carries one movie's catalogue details as strings through plain getters and setters. These cover
 * identity, name, type, language, length, certificate, cast, two image references, a video
 * reference and button text. It implements Serializable, so an instance can pass whole through
 * Java serialization.
 */
package app.cyderio.com;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or retyping a field changes that value, and previously serialized instances then fail
 * to deserialize.
 */
public class MoviesDetailsModel implements Serializable {

    /**
     * length_minutes holds text, not a number, so callers must parse it before doing arithmetic.
     */
    String moviesId, MovieName, movieType, language, length_minutes, certificate, starCast, bigImage, smallImage, video, movie_button_text;

    public String getMovie_button_text() {
        return movie_button_text;
    }

    public void setMovie_button_text(String movie_button_text) {
        this.movie_button_text = movie_button_text;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getMoviesId() {
        return moviesId;
    }

    public void setMoviesId(String moviesId) {
        this.moviesId = moviesId;
    }

    public String getMovieName() {
        return MovieName;
    }

    /**
     * The assignment needs no this, because the parameter movieName differs in case from the field
     * MovieName.
     */
    public void setMovieName(String movieName) {
        MovieName = movieName;
    }

    public String getMovieType() {
        return movieType;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLength_minutes() {
        return length_minutes;
    }

    public void setLength_minutes(String length_minutes) {
        this.length_minutes = length_minutes;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getStarCast() {
        return starCast;
    }

    public void setStarCast(String starCast) {
        this.starCast = starCast;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    /**
     * smallImage and bigImage are set separately, and neither is derived from the other.
     */
    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }



}
