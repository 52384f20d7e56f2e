/*
 * Holds one booking's values as text; there is no constructor or setter, so code in this package
 * assigns the fields directly and screens read them back through the getters.
 */
package app.cyderio.com;

/**
 * One booked ticket, as the bookings list and the booking screens show it.
 */
public class MyBookingsModel {

    /**
     * Every value, the ticket count included, is a String that stays null until something assigns
     * it.
     */
    String bookingId, bookingDate, movieName, movieTiming, movieTheater, numberOfTickets, poster, language, certificate;

    public String getBookingId() {
        return bookingId;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMovieTiming() {
        return movieTiming;
    }

    public String getMovieTheater() {
        return movieTheater;
    }

    public String getNumberOfTickets() {
        return numberOfTickets;
    }

    public String getPoster() {
        return poster;
    }

    public String getLanguage() {
        return language;
    }

    public String getCertificate() {
        return certificate;
    }
}
