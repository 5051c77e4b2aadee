/*
 * Compiles rules/changeApprove.drl from the classpath into a Drools knowledge base on the first
 * call of getKnowledgeBase and returns that same instance afterwards. The method is synchronized,
 * so concurrent first calls build it only once. On compile errors it throws ApplicationException
 * with the builder's error text and leaves the field null, so the next call tries again.
 */
package com.lantavio.common.rules;

import com.lantavio.common.exception.ApplicationException;

import org.drools.KnowledgeBase;
import org.drools.KnowledgeBaseFactory;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.builder.ResourceType;
import org.drools.io.ResourceFactory;

/**
 * Builds the rule base from the rule file on the classpath, once.
 */
public class DroolsFacade {

    private static final String RULE_FILE = "rules/changeApprove.drl";

    private KnowledgeBase knowledgeBase;

    public synchronized KnowledgeBase getKnowledgeBase() {
        if (knowledgeBase == null) {
            KnowledgeBuilder builder = KnowledgeBuilderFactory.newKnowledgeBuilder();
            builder.add(ResourceFactory.newClassPathResource(RULE_FILE), ResourceType.DRL);
            if (builder.hasErrors()) {
                throw new ApplicationException("ERROR_RULE_FILE", builder.getErrors().toString());
            }
            knowledgeBase = KnowledgeBaseFactory.newKnowledgeBase();
            knowledgeBase.addKnowledgePackages(builder.getKnowledgePackages());
        }
        return knowledgeBase;
    }
}
