/*
 * A mutable holder for one feed video whose fields are set and read one by one. Its id, title,
 * description, thumbnailURL, thumbnailURLHD and nextPageToken use the same key names that
 * YTPlaylistObject.FeedListReader reads from each element of the feed array.
 */
package app.zenrevia.dev0002.library.Yt;

/**
 * One video of a feed as the list shows it.
 */
public class VideoItem {

    private String description;
    private String id;
    /**
     * Carried on each video rather than on a list; FeedListReader keeps the last one it finds.
     * duration and publishedAt are kept as Strings with no parsing, and FeedListReader does not
     * read them.
     */
    private String nextPageToken;
    private String thumbnailURL;
    private String thumbnailURLHD;
    private String title;
    private String duration;
    private String publishedAt;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getThumbnailURLHD() {
        return thumbnailURLHD;
    }

    public void setThumbnailURLHD(String thumbnailURLHD) {
        this.thumbnailURLHD = thumbnailURLHD;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

}
