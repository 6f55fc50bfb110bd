package com.talvario.malllib.decoration.recommendlist.entity

/**
 * EventBus message: a brand list was created, changed or removed, so the lists reload.
 */
class UpdateRecommendListEntity
