package com.telvanex.drm;

/**
 * Stand-in for the vendor player library's Verimatrix agent interface (not in the tree).
 */
public interface VOVerimatrixAgent {

    void setBootAddress(String bootAddress);

    void setCompanyName(String companyName);
}
