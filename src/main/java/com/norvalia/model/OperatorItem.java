/*
 * Holds one row of the Operators table that DatabaseHelper fills. Its fields follow the table's
 * columns except ServiceType, which has no field here. smsCode, serviceMode and ubServices can be
 * set but have no getter in this class.
 */
package com.norvalia.model;

/**
 * One operator of the local operator table.
 */
public class OperatorItem {

    private String serviceId, serviceName, smsCode, serviceMode, imageName;
    /**
     * An int, matching the INTEGER type of the UBServices column.
     */
    private int ubServices;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }

    public void setUbServices(int ubServices) {
        this.ubServices = ubServices;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
