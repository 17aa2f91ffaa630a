package connect

/** One way to reach a server, as the connection planner hands it out (OkHttp's RoutePlanner.Plan). */
interface ConnectionPlan
