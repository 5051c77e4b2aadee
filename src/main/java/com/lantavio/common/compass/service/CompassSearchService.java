/*
 * Runs one page of a Compass full-text search and, when company numbers are given, keeps only hits
 * whose companyNo matches one of them. doSearch builds a CompassSearchHelper with rows hits per
 * page and overrides its buildQuery. The helper calls buildQuery during search, and the override
 * wraps the parsed text query in the company restriction. The caller's page counts from 1 and the
 * helper's from 0.
 */
package com.lantavio.common.compass.service;

import com.lantavio.common.compass.dto.CompassQueryDTO;

import org.compass.core.Compass;
import org.compass.core.CompassQuery;
import org.compass.core.CompassQueryBuilder;
import org.compass.core.CompassQueryBuilder.CompassBooleanQueryBuilder;
import org.compass.core.CompassSession;
import org.compass.core.support.search.CompassSearchCommand;
import org.compass.core.support.search.CompassSearchHelper;
import org.compass.core.support.search.CompassSearchResults;
import org.springframework.beans.factory.annotation.Autowired;

public class CompassSearchService implements ICompassSearchService {

    @Autowired
    private Compass compass;

    /**
     * companyNos null searches every company; an empty companyNos finds nothing.
     */
    public CompassSearchResults doSearch(final CompassQueryDTO compassQueryDTO, int page, int rows) {
        CompassSearchHelper helper = new CompassSearchHelper(compass, rows) {
            protected CompassQuery buildQuery(CompassSearchCommand command, CompassSession session) {
                // super parses the command's query string into the base text query.
                CompassQuery query = super.buildQuery(command, session);
                if (compassQueryDTO.getCompanyNos() == null) {
                    return query;
                }
                CompassQueryBuilder builder = session.queryBuilder();
                // Should clauses: companyNos {3, 7} gives companyNo:3 OR companyNo:7.
                CompassBooleanQueryBuilder companies = builder.bool();
                for (Long companyNo : compassQueryDTO.getCompanyNos()) {
                    companies.addShould(builder.term("companyNo", companyNo));
                }
                // Two must clauses, so a hit has to match the text query and at least one company.
                return builder.bool().addMust(query).addMust(companies.toQuery()).toQuery();
            }
        };
        // Page 1 becomes the helper's page 0.
        return helper.search(new CompassSearchCommand(compassQueryDTO.getQueryString(), page - 1));
    }
}
