// Stand-in for androidx.room:room-rxjava2, which is not served here. Room's generated code throws
// it when a query for a single object finds no row.
package androidx.room

class EmptyResultSetException(message: String) : RuntimeException(message)
