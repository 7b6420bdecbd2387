/*
 * Pairs an Int image value with a name, and both properties are mutable.
 */
package com.solralor.pay.bean

data class DistributionMenu(var image: Int, var name: String)
