-- DatabaseLeague (AppsResources.getDBLeague) opens this asset; no code reads a table from it.
PRAGMA user_version = 1;
