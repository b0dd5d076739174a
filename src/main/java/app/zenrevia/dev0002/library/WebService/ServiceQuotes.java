/*
 * Pulls the three quote tables through WebService into the quote database in a fixed order:
 * categories, then quotes, then quote pages.
 */
package app.zenrevia.dev0002.library.WebService;

import android.content.Context;

import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.DatabaseQuote;

/**
 * Sync of the quote categories, quotes and quote pages (database 1db_quote).
 */
public class ServiceQuotes {

    private static ServiceQuotes Instance = null;

    public static synchronized ServiceQuotes getInstance() {
        if (Instance == null) {
            Instance = new ServiceQuotes();
        }
        return Instance;
    }

    /**
     * token is added to each request only when it is non-null. Each table is fetched and written
     * before the next request starts, and a failure in one leaves that table as it was without
     * stopping the rest. The calls block, so run this off the main thread.
     */
    public void updateDatabase(Context context, String token, String maxDateCategory, String maxDateWord, String maxDateSocial) {
        WebService service = WebService.getInstance();
        DatabaseQuote db = AppsResources.getInstance().getDBQuote(context);
        service.updateTable(db, "quote_category", service.setupObjectDatabase(service.getStringFrom("get_quote_category", maxDateCategory, token)));
        service.updateTable(db, "quote_word", service.setupObjectDatabase(service.getStringFrom("get_quote_word", maxDateWord, token)));
        service.updateTable(db, "quote_social", service.setupObjectDatabase(service.getStringFrom("get_quote_social", maxDateSocial, token)));
    }
}
