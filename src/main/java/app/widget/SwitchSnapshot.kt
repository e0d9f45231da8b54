/*
 * Holds the drawn state of a switch: thumb position, background colour, line colour and radius;
 * copyFrom overwrites all four fields from another snapshot.
 */
package app.widget

class SwitchSnapshot {
    /** Thumb centre x. */
    var x: Float = 0f
    var backgroundColor: Int = 0
    var lineColor: Int = 0
    var radius: Float = 0f

    fun copyFrom(source: SwitchSnapshot) {
        this.x = source.x
        this.backgroundColor = source.backgroundColor
        this.lineColor = source.lineColor
        this.radius = source.radius
    }
}
