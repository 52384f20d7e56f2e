/*
 * Holds one show's schedule as plain strings. It stores the show and movie identity, the show's
 * start and end, a voting flag, an ad-block value, an image path and six fixed ad slots. Each slot
 * has a start, a duration, an end, a voting start and a voting end. Every value goes in and out
 * through a matching getter and setter with no parsing, checking or conversion, so the format of
 * each time and flag is whatever the caller stores. No constructor is declared, so a new instance
 * has every field null until it is set.
 */
package app.cyderio.com;

/**
 * Unlike MoviesDetailsModel, this class does not implement Serializable, so Java object
 * serialization of an instance throws NotSerializableException.
 */
public class MovieTimeLineModel {

    /**
     * Fields have package access, so other classes in app.cyderio.com can read or write them
     * directly and bypass the accessors; any check later added to a setter would not cover those
     * writes.
     */
    String  showId, movieName, startTime, endTime, vottingAllowed, adBlocks;
    /**
     * The slots are six separate fields rather than an array, so a seventh slot needs a new field,
     * getter and setter for each of its five values.
     */
    String ad1StartTime, ad2StartTime, ad3StartTime, ad4StartTime, ad5StartTime, ad6StartTime;
    /**
     * Durations are kept beside the start and end times, and nothing here ties them together;
     * setting one does not update the others.
     */
    String ad1Duration, ad2Duration, ad3Duration, ad4Duration, ad5Duration, ad6Duration;
    /**
     * Each slot's voting window is stored independently of the slot's ad start and end, and no
     * ordering between start and end is enforced.
     */
    String ad1VotingStartTime, ad2VotingStartTime,ad3VotingStartTime,ad4VotingStartTime,ad5VotingStartTime,ad6VotingStartTime;
    String ad1VotingEndTime, ad2VotingEndTime,ad3VotingEndTime,ad4VotingEndTime,ad5VotingEndTime,ad6VotingEndTime;

    String ad1EndTime, ad2EndTime, ad3EndTime, ad4EndTime, ad5EndTime, ad6EndTime;

    /**
     * The getter and setter can use imagePath before its declaration below, because Java lets
     * methods refer to a field declared later in the class.
     */
    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    String imagePath;

    /**
     * Getters return the stored String reference; since String is immutable, a caller cannot alter
     * the model through the returned value.
     */
    public String getAd1EndTime() {
        return ad1EndTime;
    }

    public void setAd1EndTime(String ad1EndTime) {
        this.ad1EndTime = ad1EndTime;
    }

    public String getAd2EndTime() {
        return ad2EndTime;
    }

    public void setAd2EndTime(String ad2EndTime) {
        this.ad2EndTime = ad2EndTime;
    }

    public String getAd3EndTime() {
        return ad3EndTime;
    }

    public void setAd3EndTime(String ad3EndTime) {
        this.ad3EndTime = ad3EndTime;
    }

    public String getAd4EndTime() {
        return ad4EndTime;
    }

    public void setAd4EndTime(String ad4EndTime) {
        this.ad4EndTime = ad4EndTime;
    }

    public String getAd5EndTime() {
        return ad5EndTime;
    }

    public void setAd5EndTime(String ad5EndTime) {
        this.ad5EndTime = ad5EndTime;
    }

    public String getAd6EndTime() {
        return ad6EndTime;
    }

    public void setAd6EndTime(String ad6EndTime) {
        this.ad6EndTime = ad6EndTime;
    }

    /**
     * A slot whose voting start was never set reads as null here, so callers that compare or parse
     * it must handle null first.
     */
    public String getAd1VotingStartTime() {
        return ad1VotingStartTime;
    }

    public void setAd1VotingStartTime(String ad1VotingStartTime) {
        this.ad1VotingStartTime = ad1VotingStartTime;
    }

    public String getAd2VotingStartTime() {
        return ad2VotingStartTime;
    }

    public void setAd2VotingStartTime(String ad2VotingStartTime) {
        this.ad2VotingStartTime = ad2VotingStartTime;
    }

    public String getAd3VotingStartTime() {
        return ad3VotingStartTime;
    }

    public void setAd3VotingStartTime(String ad3VotingStartTime) {
        this.ad3VotingStartTime = ad3VotingStartTime;
    }

    public String getAd4VotingStartTime() {
        return ad4VotingStartTime;
    }

    public void setAd4VotingStartTime(String ad4VotingStartTime) {
        this.ad4VotingStartTime = ad4VotingStartTime;
    }

    public String getAd5VotingStartTime() {
        return ad5VotingStartTime;
    }

    public void setAd5VotingStartTime(String ad5VotingStartTime) {
        this.ad5VotingStartTime = ad5VotingStartTime;
    }

    public String getAd6VotingStartTime() {
        return ad6VotingStartTime;
    }

    public void setAd6VotingStartTime(String ad6VotingStartTime) {
        this.ad6VotingStartTime = ad6VotingStartTime;
    }

    public String getAd1VotingEndTime() {
        return ad1VotingEndTime;
    }

    public void setAd1VotingEndTime(String ad1VotingEndTime) {
        this.ad1VotingEndTime = ad1VotingEndTime;
    }

    public String getAd2VotingEndTime() {
        return ad2VotingEndTime;
    }

    public void setAd2VotingEndTime(String ad2VotingEndTime) {
        this.ad2VotingEndTime = ad2VotingEndTime;
    }

    public String getAd3VotingEndTime() {
        return ad3VotingEndTime;
    }

    public void setAd3VotingEndTime(String ad3VotingEndTime) {
        this.ad3VotingEndTime = ad3VotingEndTime;
    }

    public String getAd4VotingEndTime() {
        return ad4VotingEndTime;
    }

    public void setAd4VotingEndTime(String ad4VotingEndTime) {
        this.ad4VotingEndTime = ad4VotingEndTime;
    }

    public String getAd5VotingEndTime() {
        return ad5VotingEndTime;
    }

    public void setAd5VotingEndTime(String ad5VotingEndTime) {
        this.ad5VotingEndTime = ad5VotingEndTime;
    }

    public String getAd6VotingEndTime() {
        return ad6VotingEndTime;
    }

    public void setAd6VotingEndTime(String ad6VotingEndTime) {
        this.ad6VotingEndTime = ad6VotingEndTime;
    }

    /**
     * showId is the only identifier held here, and the class does not check that it is unique or
     * non-empty.
     */
    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The voting flag is text, not a boolean, so callers decide what counts as allowed by
     * comparing strings; an unset flag reads as null.
     */
    public String getVottingAllowed() {
        return vottingAllowed;
    }

    public void setVottingAllowed(String vottingAllowed) {
        this.vottingAllowed = vottingAllowed;
    }

    /**
     * adBlocks is stored apart from the six slot fields, and nothing here ties its value to how
     * many slots hold data.
     */
    public String getAdBlocks() {
        return adBlocks;
    }

    public void setAdBlocks(String adBlocks) {
        this.adBlocks = adBlocks;
    }

    /**
     * Start times are returned as stored text; ordering slots by time means parsing them, because
     * string order matches time order only for fixed-width formats.
     */
    public String getAd1StartTime() {
        return ad1StartTime;
    }

    public void setAd1StartTime(String ad1StartTime) {
        this.ad1StartTime = ad1StartTime;
    }

    public String getAd2StartTime() {
        return ad2StartTime;
    }

    public void setAd2StartTime(String ad2StartTime) {
        this.ad2StartTime = ad2StartTime;
    }

    public String getAd3StartTime() {
        return ad3StartTime;
    }

    public void setAd3StartTime(String ad3StartTime) {
        this.ad3StartTime = ad3StartTime;
    }

    public String getAd4StartTime() {
        return ad4StartTime;
    }

    public void setAd4StartTime(String ad4StartTime) {
        this.ad4StartTime = ad4StartTime;
    }

    public String getAd5StartTime() {
        return ad5StartTime;
    }

    public void setAd5StartTime(String ad5StartTime) {
        this.ad5StartTime = ad5StartTime;
    }

    public String getAd6StartTime() {
        return ad6StartTime;
    }

    public void setAd6StartTime(String ad6StartTime) {
        this.ad6StartTime = ad6StartTime;
    }

    /**
     * Returned as text, so arithmetic needs parsing; an unset duration yields null, and
     * Integer.parseInt(null) throws NumberFormatException.
     */
    public String getAd1Duration() {
        return ad1Duration;
    }

    public void setAd1Duration(String ad1Duration) {
        this.ad1Duration = ad1Duration;
    }

    public String getAd2Duration() {
        return ad2Duration;
    }

    public void setAd2Duration(String ad2Duration) {
        this.ad2Duration = ad2Duration;
    }

    public String getAd3Duration() {
        return ad3Duration;
    }

    public void setAd3Duration(String ad3Duration) {
        this.ad3Duration = ad3Duration;
    }

    public String getAd4Duration() {
        return ad4Duration;
    }

    public void setAd4Duration(String ad4Duration) {
        this.ad4Duration = ad4Duration;
    }

    public String getAd5Duration() {
        return ad5Duration;
    }

    public void setAd5Duration(String ad5Duration) {
        this.ad5Duration = ad5Duration;
    }

    public String getAd6Duration() {
        return ad6Duration;
    }

    /**
     * Overwrites any earlier value unconditionally, including with null, as every setter in this
     * class does.
     */
    public void setAd6Duration(String ad6Duration) {
        this.ad6Duration = ad6Duration;
    }


}
