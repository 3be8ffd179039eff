/*
 * Holds one product review, with the date kept as the server's text rather than parsed. rating,
 * votes and helpfulCount are ints that stay 0 when never set, and title may stay null. Values go
 * in and out through plain setters and getters.
 */
package mobile.kontigo.review;

/**
 * Model of product review
 */
public class Review {

    /**
     * Stored as sent, so any formatting or sorting by date is left to the reader.
     */
    private String date;
    private String comment;
    private String author;
    /**
     * An int, so a fractional rating cannot be stored here.
     */
    private int rating;
    private int votes;
    private int helpfulCount;
    private String title;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getHelpfulCount() {
        return helpfulCount;
    }

    public void setHelpfulCount(int helpfulCount) {
        this.helpfulCount = helpfulCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
