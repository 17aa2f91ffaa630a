package firebase.sessions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** This is the internal representation of the Time class */
@Serializable
@SerialName("com.google.firebase.sessions.Time")
data class Time(

  val ms: Long,
  val us: Long = ms * 1000,
  val seconds: Long = ms / 1000,
)
