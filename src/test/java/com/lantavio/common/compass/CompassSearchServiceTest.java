/*
 * Integration test of full-text search over changes. Each save runs in its own committed
 * transaction, and searches go through the search service limited to companies 97 and 95,
 * returning only the event numbers of the hits. It checks that new saves appear, that a company
 * outside the set is left out, that paging cuts results, and that an edit replaces the old indexed
 * words.
 */
package com.lantavio.common.compass;

import static org.junit.Assert.assertEquals;

import com.lantavio.common.compass.dto.CompassQueryDTO;
import com.lantavio.common.compass.service.ICompassSearchService;
import com.lantavio.itsm.change.dao.IChangeDAO;
import com.lantavio.itsm.change.entity.Changes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.compass.core.CompassHit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Saves and edits commit, as the program's do, so that the index mirrors them.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class CompassSearchServiceTest {

    @Autowired
    private ICompassSearchService compassSearchService;
    @Autowired
    private IChangeDAO changeDAO;
    @Autowired
    private PlatformTransactionManager transactionManager;

    private Changes save(final Changes change, final String title, final Long companyNo) {
        return new TransactionTemplate(transactionManager).execute(new TransactionCallback<Changes>() {
            public Changes doInTransaction(TransactionStatus status) {
                change.setEtitle(title);
                change.setCompanyNo(companyNo);
                // A null eno means the entity was never stored, so it is saved and IDENTITY fills
                // eno. Later calls merge the edit and return the managed copy.
                if (change.getEno() == null) {
                    changeDAO.save(change);
                    return change;
                }
                return changeDAO.merge(change);
            }
        });
    }

    private List<Long> search(String queryString, int page, int rows) {
        CompassQueryDTO query = new CompassQueryDTO();
        query.setQueryString(queryString);
        // Company 96 is not in this set, which is why the third save in the test never appears in
        // results.
        query.setCompanyNos(new Long[] {97L, 95L});
        List<Long> enos = new ArrayList<Long>();
        for (CompassHit hit : compassSearchService.doSearch(query, page, rows).getHits()) {
            enos.add(((Changes) hit.data()).getEno());
        }
        return enos;
    }

    @Test
    public void theIndexFollowsSavesAndEditsWithinTheCompanies() {
        Changes router = save(new Changes(), "Upgrade flumrouter", 97L);
        Changes disk = save(new Changes(), "Replace flumdisk", 97L);
        // Same title as the first change but in company 96, so only the company filter keeps it
        // out of the first search.
        save(new Changes(), "Upgrade flumrouter", 96L);

        assertEquals(Arrays.asList(router.getEno()), search("flumrouter", 1, 10));
        assertEquals(2, search("flumrouter OR flumdisk", 1, 10).size());
        // Page 2 with one row returns one of the two matches. This shows pages are numbered from
        // 1, since page 1 with ten rows returned both.
        assertEquals(1, search("flumrouter OR flumdisk", 2, 1).size());

        save(disk, "Replace flumcable", 97L);
        assertEquals(Arrays.asList(disk.getEno()), search("flumcable", 1, 10));
        // The old word no longer matches, so the edit replaced the indexed title instead of adding
        // to it.
        assertEquals(0, search("flumdisk", 1, 10).size());
    }
}
