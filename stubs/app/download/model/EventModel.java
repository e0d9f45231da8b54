// Stand-in for the ByteDance downloadlib's event model of an ad download (the tag and extras its events carry);
// the project only passes it on to the event sender.
package app.download.model;

public class EventModel {
}
