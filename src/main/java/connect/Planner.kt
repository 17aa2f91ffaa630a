package connect

/** Plans the ways to reach a call's server (OkHttp's RoutePlanner). */
interface Planner
