package com.dallatix.models;

/**
 * Gson model of the edition_and_category answer: {"data":{"Editions":[...]}}. Callers read the
 * public field directly; it is null when the key is missing.
 */
public class BaseResponse {

    public Data data;
}
