package click

/** Item click and long click of a list row (app.recycler.OnItemClickListener) by the name the genre list uses. */
interface OnItemClickListener : app.recycler.OnItemClickListener
