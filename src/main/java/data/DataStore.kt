package data

import kotlinx.coroutines.flow.Flow

/** A stored value observed as a flow (androidx DataStore's read side). */
interface DataStore {
    val data: Flow<Any?>
}
