/*
 * Reads a splash ad's Material by reflection for reporting: field e of the wrapper's SAAllianceAd,
 * then field W0 of that value, converted with MaterialConverter. Every failure, including a
 * non-AdWrapper input that leaves saAllianceAd null, ends in the catch, which returns null.
 */
package com.milavia.module.lemon;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.bean.Material;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import java.lang.reflect.Field;

public class SplashAdRipper extends BaseAdRipper {

    public SplashAdRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object adInstance) {
        try {
            SAAllianceAd saAllianceAd = null;
            if (adInstance instanceof AdWrapper) {
                saAllianceAd = ((AdWrapper) adInstance).getAllianceAd();
            }

            // saTopbuyAd 中获取属性
            Field declaredField = saAllianceAd.getClass().getDeclaredField("e");
            declaredField.setAccessible(true);
            Object saTopbuyAd = declaredField.get(saAllianceAd);
            if (saTopbuyAd == null)
                return null;

            //  属性中获取素材实体
            Field field = saTopbuyAd.getClass().getDeclaredField("W0");
            field.setAccessible(true);
            // A W0 of another type throws ClassCastException here, which is caught like the
            // reflective errors.
            Material splash = (Material) field.get(saTopbuyAd);
            return MaterialConverter.convert(splash);
        } catch (Exception e) {
            return null;
        }
    }
}
