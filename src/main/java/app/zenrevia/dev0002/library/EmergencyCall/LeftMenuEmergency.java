/*
 * Declares LeftMenuEmergency, a class with no fields or methods.
 */
package app.zenrevia.dev0002.library.EmergencyCall;

public class LeftMenuEmergency {
}
