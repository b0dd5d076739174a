// Stand-in: WorkManager 1.0.0-alpha02 names its result enum Worker.WorkerResult; this lets the given Result.SUCCESS compile.
package app.zenrevia.dev0002.global

typealias Result = androidx.work.Worker.WorkerResult
