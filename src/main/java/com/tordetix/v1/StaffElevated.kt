package com.tordetix.v1

/** Sets the permissions a manager PIN granted ([Staff.elevated]), in the setter form the dialog
 *  resets call. */
fun Staff.setElevated(perms: Set<String>) { elevated = perms }
