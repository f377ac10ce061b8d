package com.app.source.fazayel.data.model

/**
 * The search filters, changed in place by the search screens. The last two constructor values
 * are accepted as the given calls pass them and not kept.
 */
class SearchReq(
    var stringContent: String,
    var keyValues: String?,
    var isBahar: Boolean?,
    var categories: List<Int>?,
    text: String,
    extra: String? = null
) {
    var parliament: List<String> = emptyList()
}
