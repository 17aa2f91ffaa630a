package connect

/** A plan that connects a single route (OkHttp's ConnectPlan). */
open class ConnectAttempt : Plan
