/*
 * Plain record describing one menu item and its price, category and route.
 */
package com.tordetix.v1

data class MenuItem(
  val id: String,
  val name: String,
  val price: Double,
  val category: String,
  val route: String,
)
