package home

/** Type of MainShortActivity.dispatcher; the screen declares the field but never sets or reads it. */
class SectionDispatcher
