/*
 * Builds repositories and ViewModel factories from a Context, wiring each database from
 * AppsResources or DBCalendar to a DAO and then a repository. The class keeps no state, so each
 * call makes new DAOs, repositories and factories, except the Room repositories, which come from
 * their own getInstance methods. Factories needing repositories first call the matching provide
 * method and force its result non-null.
 */
package app.module.newDesign

import android.arch.lifecycle.ViewModelProvider
import android.content.Context

import app.zenrevia.dev0002.DM.newDesignDevDev1.UI.HomePageDM.HomePageDevDev1ViewModelFactory
import app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home.MainDevDev2ViewModelProvider
import app.zenrevia.dev0002.global.Database.Emergency.DAO_Emergency
import app.zenrevia.dev0002.global.Database.Quote.DAO_Quote
import app.zenrevia.dev0002.global.Database.RepoRoomEmergency
import app.zenrevia.dev0002.global.Database.RepoRoomQuote
import app.zenrevia.dev0002.global.Database.TV.DAO_TV
import app.zenrevia.dev0002.global.Database.TV.RepoRoomTV
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar
import app.zenrevia.dev0002.library.Calendar.Object.DatabaseCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.Data.RepoCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.UI.NewCalendarViewModelFactory
import app.zenrevia.dev0002.library.newDesignTV.Data.Dao.Quote_DAO
import app.zenrevia.dev0002.library.newDesignTV.Data.Quote_Repository
import app.zenrevia.dev0002.library.newDesignTV.MyApplication
import app.zenrevia.dev0002.library.newDesignTV.UI.NewDesignApp.MainDM.MainDMViewModelFactory
import app.zenrevia.dev0002.library.objectApp.DatabaseEmergency
import app.zenrevia.dev0002.library.objectApp.DatabaseQuote
import app.zenrevia.dev0002.library.tv.DatabaseTV
import app.module.newDesign.Data.Dao.TV_Dao
import app.module.newDesign.Data.TV_Ropository

class InjectorUtils {

    /**
     * The running application instance, set when it is created.
     */
    fun provideApplicationContext(): Context {
        // The application context, not an Activity's, so holding it does not keep an Activity
        // alive.
        return MyApplication.instance.applicationContext
    }

    fun provideTVRepository(context: Context): TV_Ropository {
        val db: DatabaseTV = AppsResources.getInstance().getTVDatabase(context)
        // Only the database comes from AppsResources.getInstance(); the DAO and repository are new
        // on every call.
        var dao = TV_Dao(db)
        return TV_Ropository(context, dao)
    }


    fun provideQuoteRepository(context: Context): Quote_Repository {
        val db: DatabaseQuote = AppsResources.getInstance().getDBQuote(context)
        var dao = Quote_DAO(db)
        return Quote_Repository(context, dao)
    }


    fun provideMainDMViewModelFactory(context: Context): ViewModelProvider.Factory {
        return MainDMViewModelFactory(context)
    }

    fun provideRepoRoomTV(context: Context): RepoRoomTV? {
        val db: DatabaseTV = AppsResources.getInstance().getTVDatabase(context)
        // Unlike provideTVRepository, this goes through RepoRoomTV.getInstance, whose result is
        // typed nullable.
        return RepoRoomTV.getInstance(DAO_TV(db))
    }

    fun provideRepoRoomQuote(context: Context): RepoRoomQuote? {
        val db: DatabaseQuote = AppsResources.getInstance().getDBQuote(context)
        return RepoRoomQuote.getInstance(DAO_Quote(db))
    }

    fun provideHomePageViewModelFactory(context: Context): HomePageDevDev1ViewModelFactory {
        val tv = provideRepoRoomTV(context)
        val quote = provideRepoRoomQuote(context)
        // Both repositories are forced with !!, so a null from either getInstance throws
        // NullPointerException here instead of building the factory.
        return HomePageDevDev1ViewModelFactory(tv!!, quote!!)
    }

    fun provideRepoRoomEmergency(context: Context): RepoRoomEmergency? {
        val db: DatabaseEmergency = AppsResources.getInstance().getDBEmergency(context)
        return RepoRoomEmergency.getInstance(DAO_Emergency(db))
    }

    fun provideMainDevDev2ViewModelProvider(context: Context): MainDevDev2ViewModelProvider {
        // A null emergency repository throws NullPointerException at this point.
        return MainDevDev2ViewModelProvider(provideRepoRoomEmergency(context)!!)
    }


    fun provideCalendarDB(context: Context): DatabaseCalendar? {
        // The nullable database is passed straight through; callers must handle null.
        return DBCalendar.getInstance().getDB(context)
    }

    fun provideRepoCalendar(context: Context): RepoCalendar {
        // Takes only the context, unlike the home-page factories, which are given repositories.
        return RepoCalendar(context)
    }

    fun provideNewCalendarViewModelFactory(context: Context): NewCalendarViewModelFactory {
        return NewCalendarViewModelFactory(context)
    }

}
