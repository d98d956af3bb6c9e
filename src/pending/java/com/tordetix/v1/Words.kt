package com.tordetix.v1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/** Translations of the POS's own labels. With no language set, or for a word the table doesn't
 *  cover, the lookups return an empty string. */
object Words {
    /**
     * Empty body, so invoking this composable emits nothing on screen.
     */
    val lambda1: @Composable () -> Unit = {}

    /**
     * This is a key into DICT, such as "ar" or "es". Blank means translation is off.
     */
    var lang by mutableStateOf("")
    /** Change counter read by translated labels so they recompose when it is bumped. */
    var version by mutableIntStateOf(0)
    /** Employee the language picker is shown for, or null when it is hidden. */
    var picker by mutableStateOf<Employees.Employee?>(null)

    /**
     * isBlank means a whitespace-only code counts as no language. Any other code counts as on,
     * even one DICT lacks, and that gives "" for every word.
     */
    val on: Boolean get() = !lang.isBlank()

    /** Modifier action labels. */
    val ACTIONS = setOf("NO", "ADD", "EXTRA", "LIGHT", "ON SIDE", "SUB")

    /** Label for option [l] in the current language, or "" when no language is set. */
    fun option(l: Long) = if (on) Lang.option(l, lang) else ""

    /**
     * This reads lang, so a composable that calls it recomposes when the language changes. It
     * never falls back to the English text: "" is the only signal that no translation exists.
     */
    fun w(en: String) = if (on) word(lang, en) else ""

    /**
     * The language is passed in explicitly, so this works whether or not a language is set. For
     * example, word("es", " send ") trims and upper-cases the key to "SEND" and returns "ENVIAR".
     */
    fun word(l: String, en: String): String {
        // Keys are the trimmed, upper-cased English text.
        val key = en.trim().uppercase()
        // An unknown language and an uncovered word both give "". Values come back exactly as
        // stored, so casing may differ between entries.
        return DICT[l]?.get(key).orEmpty()
    }

    /** Arabic labels. */
    private val ARABIC = mapOf(
        "SEND" to "إرسال", "SENDING…" to "جارٍ الإرسال", "PAY" to "دفع", "TAX" to "ضريبة",
        "TAX EXEMPT" to "معفى من الضريبة", "MANAGER" to "المدير",
        // Employee strip
        "SIGN OUT" to "خروج", "CASHIER IN" to "فتح الصندوق", "CASHIER OUT" to "إغلاق الصندوق",
        // Action rail
        "NEW ORDER" to "طلب جديد", "RECALL ORDERS" to "استرجاع الطلبات",
        "GIFT CARDS" to "بطاقات الهدايا", "EXIT PROGRAM" to "إغلاق البرنامج",
        // Order types
        "TABLES" to "الطاولات", "FOR HERE" to "محلي", "TO GO" to "سفري",
        "DRIVE THRU" to "طلبات السيارة", "PICKUP" to "استلام", "DELIVERY" to "توصيل",
        "DINE IN" to "محلي",
        // Pad controls
        "CANCEL" to "إلغاء", "OPEN" to "مفتوح", "DISCOUNT" to "خصم", "NOTE" to "ملاحظة",
        // Modifier actions
        "NO" to "بدون", "ADD" to "إضافة", "EXTRA" to "زيادة", "LIGHT" to "قليل",
        "ON SIDE" to "على الجانب", "SUB" to "استبدال",
        // Settings
        "LANGUAGE" to "اللغة", "START" to "ابدأ", "DONE" to "تم",
        // Payment
        "CASH" to "نقدي", "CREDIT CARD" to "بطاقة", "CARD" to "بطاقة",
        // Service modes
        "QUICK SERVICE" to "خدمة سريعة", "FULL SERVICE" to "خدمة كاملة",
        // Action rail words
        "ORDER" to "طلب", "MEAL" to "وجبة", "MAKE IT A MEAL" to "اجعلها وجبة",
        // Rail captions
        "START A TICKET" to "ابدأ طلبًا", "OPEN, PAID AND PAST ORDERS" to "الطلبات المفتوحة والمدفوعة والسابقة",
        "FLOOR PLAN AND TABLES" to "مخطط الطاولات", "KEEP THE ORDER TYPE" to "إبقاء نوع الطلب",
        "OPEN, PAID AND PAST" to "مفتوحة ومدفوعة وسابقة",
        // Language selector
        "CHOOSE YOUR LANGUAGE" to "اختر لغتك", "1-DIGIT" to "رقم واحد", "2-DIGIT" to "رقمان",
        // In-ticket pad words
        "CLEAR" to "مسح", "CREDIT" to "بطاقة", "CHECK OPTIONS" to "خيارات الطلب",
        "SAVE" to "حفظ", "HOLD" to "تعليق", "RECALL" to "استرجاع", "PRINT CHECK" to "طباعة الفاتورة"
    )

    /** Spanish labels. */
    private val SPANISH = mapOf(
        "SEND" to "ENVIAR", "SENDING…" to "ENVIANDO…", "PAY" to "PAGAR", "TAX" to "IMPUESTO",
        "TAX EXEMPT" to "EXENTO DE IMPUESTO", "MANAGER" to "GERENTE",
        "SIGN OUT" to "SALIR", "CASHIER IN" to "ABRIR CAJA", "CASHIER OUT" to "CERRAR CAJA",
        "NEW ORDER" to "NUEVA ORDEN", "RECALL ORDERS" to "BUSCAR ÓRDENES",
        "GIFT CARDS" to "TARJETAS DE REGALO", "EXIT PROGRAM" to "CERRAR PROGRAMA",
        "TABLES" to "MESAS", "FOR HERE" to "PARA AQUÍ", "TO GO" to "PARA LLEVAR",
        "DRIVE THRU" to "AUTOSERVICIO", "PICKUP" to "RECOGER", "DELIVERY" to "ENTREGA",
        "DINE IN" to "PARA AQUÍ", "CANCEL" to "CANCELAR",
        "OPEN" to "ABIERTO", "DISCOUNT" to "DESCUENTO", "NOTE" to "NOTA",
        "NO" to "SIN", "ADD" to "CON", "EXTRA" to "EXTRA", "LIGHT" to "POCO",
        "ON SIDE" to "APARTE", "SUB" to "CAMBIO",
        "LANGUAGE" to "IDIOMA", "START" to "EMPEZAR", "DONE" to "LISTO",
        // Payment & ticket pad
        "CASH" to "EFECTIVO", "CREDIT CARD" to "TARJETA", "CARD" to "TARJETA",
        "QUICK SERVICE" to "SERVICIO RÁPIDO", "FULL SERVICE" to "SERVICIO COMPLETO",
        "ORDER" to "ORDEN", "MEAL" to "COMBO", "MAKE IT A MEAL" to "HAZLO COMBO",
        // Rail captions
        "START A TICKET" to "Empezar una orden",
        "OPEN, PAID AND PAST ORDERS" to "Órdenes abiertas, pagadas y pasadas",
        "FLOOR PLAN AND TABLES" to "Plano y mesas", "KEEP THE ORDER TYPE" to "Mantener el tipo",
        "OPEN, PAID AND PAST" to "Abiertas, pagadas, pasadas",
        "CHOOSE YOUR LANGUAGE" to "Elige tu idioma",
        "1-DIGIT" to "1 DÍGITO", "2-DIGIT" to "2 DÍGITOS",
        "CLEAR" to "BORRAR", "CREDIT" to "TARJETA", "CHECK OPTIONS" to "OPCIONES",
        "SAVE" to "GUARDAR", "HOLD" to "ESPERA", "RECALL" to "BUSCAR", "PRINT CHECK" to "IMPRIMIR CUENTA"
    )

    /** Label tables by language code. */
    private val DICT = mapOf(
        "ar" to ARABIC,
        "es" to SPANISH
    )
}
