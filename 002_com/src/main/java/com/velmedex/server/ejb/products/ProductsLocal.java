package com.velmedex.server.ejb.products;

public interface ProductsLocal {
}
