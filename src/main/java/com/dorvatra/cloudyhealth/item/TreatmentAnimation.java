package com.dorvatra.cloudyhealth.item;

/**
 * The arm pose played while a medical item is being applied.
 */
public enum TreatmentAnimation {
    /**
     * NONE means the vanilla ItemUseAnimation from Settings is used instead.
     */
    NONE,
    SYRINGE,
    BANDAGE,
    MEDKIT
}
