package widget

/** The drawing state of a switch button (thumb x, colours, radius). */
typealias ThumbView = app.widget.SwitchSnapshot
