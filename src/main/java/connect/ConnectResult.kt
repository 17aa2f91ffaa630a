/*
 * Holds the outcome of one connection step: the plan that was tried, an optional follow-up plan
 * and an optional failure. Two results are equal only when all three match.
 */
package connect

/**
 *
 * @property nextPlan Plan to try next, or null when there is none.
 */
class ConnectResult(
  val plan: Plan,
  nextPlan: ConnectAttempt? = null,
  val throwable: Throwable? = null,
) {
  val nextPlan: Plan? = nextPlan

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ConnectResult) {
      return false
    }
    if (plan != other.plan) {
      return false
    }
    if (nextPlan != other.nextPlan) {
      return false
    }
    if (throwable != other.throwable) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Combines the three fields with multiplier 31, counting null as 0: hashes 2, null and 5 give
    // (2*31 + 0)*31 + 5 = 1927.
    var result = plan.hashCode() * 31
    result = (result + (nextPlan?.hashCode() ?: 0)) * 31
    return result + (throwable?.hashCode() ?: 0)
  }

  override fun toString(): String =
    "ConnectResult(plan=" + plan + ", nextPlan=" + nextPlan + ", throwable=" + throwable + ")"
}
