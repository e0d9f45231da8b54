package app.widget

public class SwitchSnapshot {
    var fraction: Float = 0f
    var startX: Int = 0
    var endX: Int = 0
    var velocity: Float = 0f

    /**
     * Copies all four fields, so this holds source's values without sharing the object.
     */
    fun copyFrom(source: SwitchSnapshot) {
        this.fraction = source.fraction
        this.startX = source.startX
        this.endX = source.endX
        this.velocity = source.velocity
    }
}
