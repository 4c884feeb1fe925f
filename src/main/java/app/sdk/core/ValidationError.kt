/*
 * An exception whose message is built from its KeyValueError, naming the missing key, the
 * mismatched JSON types, or the bad encoded value. With no argument it uses Undefined and a
 * generic message.
 */
package app.sdk.core

class ValidationError(val type: KeyValueError = KeyValueError.Undefined) :
    BaseException2(
        message = when (type) {
            is KeyValueError.NoKey -> "Parse error. No \"${type.key}\" key found"
            is KeyValueError.InvalidJsonType -> "Parse error. An \"${type.expectedJsonType.typeName}\" was expected but a \"${type.jsonType.typeName}\" was received for key \"${type.key}\""
            is KeyValueError.Encoding -> "Encoding error. Invalid key \"${type.key}\" value \"${type.value}\""
            KeyValueError.Undefined -> "An error occurred on framework app"
        }
    )
