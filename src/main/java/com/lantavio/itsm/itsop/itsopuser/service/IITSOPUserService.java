package com.lantavio.itsm.itsop.itsopuser.service;

/**
 * ITSOP customers
 */
public interface IITSOPUserService {

    /**
     * The user's own company followed by every ITSOP customer company; empty for an unknown login.
     */
    Long[] findMyAllCustomer(String loginName);
}
