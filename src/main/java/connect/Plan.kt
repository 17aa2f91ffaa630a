package connect

/** One way to reach a server, to be connected (OkHttp's RoutePlanner.Plan). */
interface Plan
