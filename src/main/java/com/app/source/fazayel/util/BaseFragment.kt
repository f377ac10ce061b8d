/*
 * An open Fragment subclass that adds no behaviour of its own.
 */
package com.app.source.fazayel.util

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
