/*
 * Checks, without Spring, that changeApproveFit sets needApprove on a change that lists
 * configuration items and leaves it false on one that lists none.
 */
package com.lantavio.itsm.change.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantavio.itsm.change.dto.ChangeDTO;

import org.junit.Test;

public class ChangeApproveRuleTest {

    @Test
    public void aChangeNeedsApprovalWhenItNamesConfigurationItems() {
        ChangeService changeService = new ChangeService();
        ChangeDTO withCis = new ChangeDTO();
        withCis.setCis(new Long[] {1L});
        changeService.changeApproveFit(withCis);
        assertTrue(withCis.isNeedApprove());

        // Its cis is never set, not even to an empty array.
        ChangeDTO withoutCis = new ChangeDTO();
        changeService.changeApproveFit(withoutCis);
        assertFalse(withoutCis.isNeedApprove());
    }
}
