/*
 * Turns a login name into the company numbers that user may see: the user's own company, if set,
 * and then the orgNo of every ITSOP user row. Both DAO reads run in one transaction.
 */
package com.lantavio.itsm.itsop.itsopuser.service;

import com.lantavio.common.security.dao.IUserDAO;
import com.lantavio.common.security.entity.User;
import com.lantavio.itsm.itsop.itsopuser.dao.IITSOPUserDAO;
import com.lantavio.itsm.itsop.itsopuser.entity.ITSOPUser;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class ITSOPUserService implements IITSOPUserService {

    @Autowired
    private IUserDAO userDAO;

    @Autowired
    private IITSOPUserDAO itsopUserDAO;

    @Transactional
    public Long[] findMyAllCustomer(String loginName) {
        List<Long> companyNos = new ArrayList<Long>();
        // A null login skips the lookup. A lookup that finds no user also adds nothing, so both
        // cases return a zero-length array.
        User user = loginName == null ? null : userDAO.findUniqueBy("loginName", loginName);
        if (user != null) {
            if (user.getCompanyNo() != null) {
                companyNos.add(user.getCompanyNo());
            }
            // Nothing removes duplicates, so a customer whose orgNo equals the user's own company
            // appears twice.
            for (ITSOPUser customer : itsopUserDAO.findAll()) {
                companyNos.add(customer.getOrgNo());
            }
        }
        return companyNos.toArray(new Long[companyNos.size()]);
    }
}
