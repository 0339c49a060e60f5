/*
 * Carries one station's facility answer in a single data object made of four pairs, each a
 * has-flag and a description: toilets, accessible facilities, cash machines and the SBdm entry.
 * Values come only from parsing and are read through getters; there are no setters. An int flag
 * absent from the JSON stays 0, and an absent description stays null.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

/**
 * A station's facilities, as returned by metro/v1/facilities/queryFacilities. Each has flag is 1
 * when the station has the facility, and its text says where.
 */
public class FacilityEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int hasToilet;
        private String toiletDesc;
        private int hasDisabilities;
        private String disabilitiesDesc;
        private int hasCashMachine;
        private String cashMachineDesc;
        private int hasSBdm;
        private String sbdmDesc;

        public int getHasToilet() {
            return hasToilet;
        }

        public String getToiletDesc() {
            return toiletDesc;
        }

        public int getHasDisabilities() {
            return hasDisabilities;
        }

        public String getDisabilitiesDesc() {
            return disabilitiesDesc;
        }

        public int getHasCashMachine() {
            return hasCashMachine;
        }

        public String getCashMachineDesc() {
            return cashMachineDesc;
        }

        public int getHasSBdm() {
            return hasSBdm;
        }

        public String getSbdmDesc() {
            return sbdmDesc;
        }
    }
}
