package com.tordetix.v1

/** SUPPORT — answers the "Tordetix support wants to see this screen" request with allow or deny. */
fun SupportAnswerLambda(db: TordetixDb, id: Long, allow: Boolean): () -> Unit = { Support.answerScreen(db, id, allow
) }
