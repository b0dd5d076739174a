/*
 * Response type of WebServiceApp's getQuoteSocial, filled by Gson. getPaging returns null when the
 * body has no paging object, so check it before reading next.
 */
package app.zenrevia.dev0002.library.QuoteApp.Model.Social;

/**
 * One page of a social page's posts: the posts and the token of the next page.
 */
public class ModelQuoteSocial {

    private Data[] data;
    private Paging paging;

    public Data[] getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    public static class Paging {

        private String next;

        public String getNext() {
            return next;
        }
    }
}
