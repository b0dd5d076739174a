package app.zenrevia.dev0002.library.newDesignCalendar.UI.Navigation
