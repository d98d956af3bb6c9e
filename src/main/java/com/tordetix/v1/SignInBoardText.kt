package com.tordetix.v1

/**
 * Title and sections of the sign-in board.
 */
class SignInBoardText(val sections: ArrayList<Pair<String, List<List<String>>>>, val title: String)
