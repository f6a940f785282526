/*
 * Declares one call that fetches a list of CardModel records.
 */
package com.bravinix.money;

import defpackage.ApiCall;
import defpackage.CardModel;

import java.util.List;

public interface ApiInterface {
    ApiCall<List<CardModel>> getCardModelData();
}
