/*
 * Contract for generating a token from a list of pairs and a flag, suspended through a Kotlin
 * Continuation.
 */
package jp.co.dorneren.fodviewer.tv.model.auth;

import java.util.List;

import kotlin.Pair;

import kotlin.coroutines.Continuation;

public interface TokenAuthenticator {
    Object generateToken(List<? extends Pair> list, boolean flag, Continuation continuation);
}
