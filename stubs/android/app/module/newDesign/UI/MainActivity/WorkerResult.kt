// Stand-in: WorkManager 1.0.0-alpha02 names its result enum Worker.WorkerResult; this lets the given Result.SUCCESS compile.
package app.module.newDesign.UI.MainActivity

typealias Result = androidx.work.Worker.WorkerResult
