package navigation

/** The navigation controller a view carries in its nav_controller_view_tag (Navigation's NavController). */
open class NavigationController
