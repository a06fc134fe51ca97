/*
 * Pairs one wish table row with the section list built around it.
 */
package com.prinetix.gk.entity.wish;

import java.util.List;

public class WishTableItems {
    public WishTableItem wishTableItem ;
    public List<WishTableSection> items ;
}
