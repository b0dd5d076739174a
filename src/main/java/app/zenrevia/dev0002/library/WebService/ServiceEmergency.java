/*
 * Pulls the two emergency tables through WebService into the emergency database: categories first,
 * then the numbers, each fetched, parsed and upserted before the next starts.
 */
package app.zenrevia.dev0002.library.WebService;

import android.content.Context;

import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.DatabaseEmergency;

/**
 * Sync of the emergency numbers and their categories (database 1db_emergency).
 */
public class ServiceEmergency {

    private static ServiceEmergency Instance = null;

    public static synchronized ServiceEmergency getInstance() {
        if (Instance == null) {
            Instance = new ServiceEmergency();
        }
        return Instance;
    }

    /**
     * Blocks on two network requests, so call it off the main thread. A failed fetch yields no
     * rows and leaves that table unchanged, while the other table is still processed.
     */
    public void updateDatabase(Context context, String maxDateItems, String maxDateCategory) {
        WebService service = WebService.getInstance();
        DatabaseEmergency db = AppsResources.getInstance().getDBEmergency(context);
        service.updateTable(db, "category", service.setupObjectDatabase(service.getStringFrom("get_emergency_category", maxDateCategory)));
        service.updateTable(db, "emergency", service.setupObjectDatabase(service.getStringFrom("get_emergency", maxDateItems)));
    }
}
